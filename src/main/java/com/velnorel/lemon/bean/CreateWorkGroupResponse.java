/*
 * Extends BaseResponse with a numeric jggroupid and a string workgroupid.
 */
package com.velnorel.lemon.bean;

public class CreateWorkGroupResponse extends BaseResponse {
    public long jggroupid;
    public String workgroupid;

}
