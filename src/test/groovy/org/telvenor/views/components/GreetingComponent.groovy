package org.telvenor.views.components

import grace.views.Component

/**
 * Sample component of the example host, logical name greeting.
 */
class GreetingComponent implements Component {
    String name

    Object render() {
        "<b>Hello ${name}</b>"
    }
}
