package com.brinera.analyzer.olap;

/**
 * IHYAOLAPCellAction-specific variant of IHYAOLAPNamedObject
 */
public interface IHYAOLAPCellAction extends IHYAOLAPBase, IHYAOLAPNamedObject {
}
