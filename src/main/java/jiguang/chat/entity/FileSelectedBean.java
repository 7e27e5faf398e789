/*
 * Pairs a file with a flag that marks it as selected.
 */
package jiguang.chat.entity;

import java.io.File;

/*
* 作为校讯通里面的文件选择的wrap
* */
public class FileSelectedBean {
    public boolean isSelected;
    public File file;
}
