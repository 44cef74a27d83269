/*
 * Stand-in for TakePhoto's CropOptions (com.jph.takephoto.model), which no registry serves. The
 * app only declares a field of this type and never builds one, so no members are needed.
 */
package com.jph.takephoto.model;

public class CropOptions {
}
