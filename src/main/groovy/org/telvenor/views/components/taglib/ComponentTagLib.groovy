/*
 * GSP tag library that renders view components into the page. After injection it collects the
 * component artefact classes and keys them by logical name. The render tag takes either a
 * Component instance or a registered name. For a name, it builds a new instance and copies
 * attributes onto it. It then writes the result of render(), and raises a tag error if no
 * component resolves.
 */
package org.telvenor.views.components.taglib

import groovy.transform.CompileStatic

import grace.views.Component

import grails.core.GrailsApplication
import grails.core.GrailsClass
import grails.core.support.GrailsApplicationAware
import grails.gsp.TagLib
import grails.util.GrailsNameUtils

import org.telvenor.views.components.artefact.ComponentArtefactHandler
import org.springframework.beans.BeanUtils
import org.springframework.beans.factory.InitializingBean
import org.springframework.context.ApplicationContext
import org.springframework.context.ApplicationContextAware

@CompileStatic
@TagLib
class ComponentTagLib implements ApplicationContextAware, GrailsApplicationAware, InitializingBean {

    /**
     * Tags are called with this prefix, as vc:render.
     */
    static namespace = "vc"
    /**
     * Rendered component markup is written without HTML encoding.
     */
    static defaultEncodeAs = "raw"

    GrailsApplication grailsApplication

    ApplicationContext applicationContext

    // Logical component names mapped to their component classes
    private final Map<String, Class> components = new HashMap<String, Class>()

    Closure render = { Map attrs, body ->
        Object component = attrs.get("component")
        Component componentObject = null
        Class componentClass = null
        String componentName = null
        if (component instanceof Component) {
            componentClass = component.getClass()
            componentObject = component
            componentName = GrailsNameUtils.getLogicalPropertyName(componentClass.getName(), ComponentArtefactHandler.TYPE)
        }
        else {
            // A null or unregistered name gives a null class, which leads to the tag error below.
            componentClass = components.get(component)
            componentName = (String) component
            if (componentClass != null) {
                componentObject = BeanUtils.instantiateClass(componentClass, Component)
                if (componentObject) {
                    // Without a non-empty model attribute, every tag attribute, including
                    // component itself, is copied, and copyProperties skips keys the bean cannot
                    // write.
                    def props = attrs.get("model") ?: attrs
                    if (props) {
                        org.apache.commons.beanutils.BeanUtils.copyProperties(componentObject, props)
                    }
                }
            }
        }

        if (componentObject && componentClass) {
            out.write(componentObject.render().toString())
        }
        else {
            throwTagError("Component with name [\"${componentName}\"] not found")
        }
        return null
    }

    /**
     * Fills the name map once the application is injected, so render can resolve names.
     */
    void afterPropertiesSet() {
        GrailsClass[] componentClasses = grailsApplication.getArtefacts(ComponentArtefactHandler.TYPE)
        componentClasses.each {
            String componentName = GrailsNameUtils.getLogicalPropertyName(it.getClazz().getName(), ComponentArtefactHandler.TYPE)
            // If two classes share a logical name, the one put last wins.
            components.put(componentName, it.getClazz())
        }
    }

}
