/*
 * Builds a throwaway Grails application around GreetingComponent and the plugin descriptor, and
 * renders a GSP page with the tag library wired in. The tests call render for each page, and main
 * renders a page from the command line.
 */
package org.telvenor.views.components

import grails.core.DefaultGrailsApplication
import grails.plugins.DefaultGrailsPluginManager
import org.grails.gsp.GroovyPagesTemplateEngine
import org.grails.taglib.TagLibraryLookup
import org.grails.web.servlet.mvc.GrailsWebRequest
import org.springframework.context.support.GenericApplicationContext
import org.springframework.mock.web.MockHttpServletRequest
import org.springframework.mock.web.MockHttpServletResponse
import org.springframework.mock.web.MockServletContext
import org.springframework.web.context.request.RequestContextHolder

import org.telvenor.views.components.taglib.ComponentTagLib

/**
 * Stand-in for the host Grails application: loads the plugin descriptor, registers the
 * tag library and renders a GSP page (the arguments, or a default page) with the GSP engine.
 */
class ExampleHost {

    static void main(String[] args) {
        // The arguments are joined with spaces into one page. With no arguments, the default page
        // wraps the greeting component in a paragraph.
        println render(args ? args.join(" ") : '<p><vc:render component="greeting" name="Ann"/></p>')
    }

    /**
     * Every call builds a fresh application, context and engine, so calls share no state. The
     * order matters: plugins load and configure their artefact handlers before initialise, so
     * GreetingComponent is sorted as a Component. The tag library is registered afterwards.
     */
    static String render(String page, Map model = [:]) {
        def app = new DefaultGrailsApplication(GreetingComponent)
        def plugins = new DefaultGrailsPluginManager([ViewComponentsGrailsPlugin] as Class[], app)
        plugins.loadPlugins()
        plugins.doArtefactConfiguration()
        app.initialise()
        plugins.registerProvidedArtefacts(app)

        def ctx = new GenericApplicationContext()
        ctx.refresh()
        def tagLib = new ComponentTagLib(grailsApplication: app, applicationContext: ctx)
        tagLib.afterPropertiesSet()
        // Registers the tag library bean under its class name before the lookup is initialised.
        ctx.beanFactory.registerSingleton(ComponentTagLib.name, tagLib)
        def lookup = new TagLibraryLookup(grailsApplication: app, applicationContext: ctx)
        lookup.afterPropertiesSet()
        def engine = new GroovyPagesTemplateEngine(tagLibraryLookup: lookup, applicationContext: ctx)
        engine.afterPropertiesSet()

        // Binds a mock web request to the current thread, so rendering finds a current request.
        RequestContextHolder.setRequestAttributes(new GrailsWebRequest(
                new MockHttpServletRequest(), new MockHttpServletResponse(), new MockServletContext()))
        def out = new StringWriter()
        // The model map supplies the page's variables, such as the greeting instance in the tests.
        engine.createTemplate(page, "page.gsp").make(model).writeTo(out)
        out.toString()
    }
}
