/*
 * Declares an empty response type with no fields or methods.
 */
package com.velnorel.lemon.bean;

public class H5UploadingFileResponse {
}
