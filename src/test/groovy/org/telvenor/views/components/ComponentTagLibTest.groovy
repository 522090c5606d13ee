/*
 * Checks the vc:render tag by rendering small pages through ExampleHost. A registered component
 * name gets the other tag attributes, or the model entries instead. A Component instance is
 * rendered with its own values. An unknown or missing name raises a tag error.
 */
package org.telvenor.views.components

import static org.junit.Assert.assertThrows

import org.grails.taglib.GrailsTagException
import org.junit.Test

class ComponentTagLibTest {

    @Test
    void rendersRegisteredNameWithAttributesCopied() {
        assert ExampleHost.render('<vc:render component="greeting" name="Ann"/>') == '<b>Hello Ann</b>'
    }

    @Test
    void copiesModelEntriesInsteadOfOtherAttributes() {
        assert ExampleHost.render('<vc:render component="greeting" name="Ann" model="${[name: \'Bo\']}"/>') == '<b>Hello Bo</b>'
    }

    @Test
    void rendersComponentInstanceAsItIs() {
        def page = '<vc:render component="${greeting}" name="Ann"/>'
        assert ExampleHost.render(page, [greeting: new GreetingComponent(name: 'Cy')]) == '<b>Hello Cy</b>'
    }

    @Test
    void unknownOrMissingNameIsTagError() {
        // Each entry pairs the tag's attribute text with the name the error should quote. With no
        // component attribute at all, the quoted name is null.
        ['component="nope"': 'nope', '': 'null'].each { attr, name ->
            def e = assertThrows(GrailsTagException) { ExampleHost.render("<vc:render $attr/>") }
            assert e.message.contains("Component with name [\"$name\"] not found")
        }
    }
}
