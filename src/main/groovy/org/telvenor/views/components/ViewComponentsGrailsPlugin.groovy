package org.telvenor.views.components

import grails.plugins.Plugin

import org.telvenor.views.components.artefact.ComponentArtefactHandler
import org.telvenor.views.components.taglib.ComponentTagLib

/**
 * Plugin descriptor: registers the Component artefact type and provides the vc tag library.
 */
class ViewComponentsGrailsPlugin extends Plugin {

    def grailsVersion = "6.0.0 > *"

    def artefacts = [ComponentArtefactHandler]

    def providedArtefacts = [ComponentTagLib]
}
