/*
 * Plain holder of three int codes. operateType starts at -1, while type and msgType start at 0.
 */
package jiguang.chat.entity;

public class OperatingAffairBean  {
    public int type;
    public int operateType =-1;
    public int msgType;
}
