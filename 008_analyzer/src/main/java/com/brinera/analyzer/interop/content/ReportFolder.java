/*
 * A Node2 subtype that declares no members of its own.
 */
package com.brinera.analyzer.interop.content;

public interface ReportFolder extends Node2 {

}
