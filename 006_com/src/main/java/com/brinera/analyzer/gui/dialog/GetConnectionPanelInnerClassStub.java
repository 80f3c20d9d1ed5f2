package com.brinera.analyzer.gui.dialog;

// Fake class for inner class references
class GetConnectionPanelInnerClassStub { }
