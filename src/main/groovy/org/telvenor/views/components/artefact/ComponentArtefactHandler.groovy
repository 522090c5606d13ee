package org.telvenor.views.components.artefact

import groovy.transform.CompileStatic

import grails.core.ArtefactHandlerAdapter
import grails.core.GrailsClass
import org.grails.core.AbstractGrailsClass

/**
 * Sorts classes whose names end in Component into artefacts of type Component.
 */
@CompileStatic
class ComponentArtefactHandler extends ArtefactHandlerAdapter {

    static final String TYPE = "Component"

    ComponentArtefactHandler() {
        super(TYPE, GrailsClass, ComponentGrailsClass, TYPE)
    }

    /**
     * A component artefact: its class and the names derived from it.
     */
    static class ComponentGrailsClass extends AbstractGrailsClass {
        ComponentGrailsClass(Class clazz) {
            super(clazz, TYPE)
        }
    }
}
