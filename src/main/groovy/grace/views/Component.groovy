package grace.views

/**
 * A view component: the render tag writes the text of render() into the page.
 */
interface Component {
    Object render()
}
