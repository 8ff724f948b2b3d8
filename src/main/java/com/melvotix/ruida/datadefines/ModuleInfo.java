/*
 * Describes one function module for the interface: a category index, a unique name, a display name
 * and an icon. Setters store values as given, except that both strings are turned from null into
 * empty and trimmed; reset() returns every field to its constructor default.
 */
package com.melvotix.ruida.datadefines;

import android.graphics.drawable.Drawable;

//功能模块对象信息。
public class ModuleInfo
{
    /**
     * Equals the number of category index constants below, 0 and 1.
     */
    public static final int MODULEINFO_MODULECOUNT = 2; //功能模块总数，一级模块。

    //一级模块类型（按上述顺序进行排列索引）
    public static final int MODULEINFO_INDEX_MAIN = 0; //主界面功能
    public static final int MODULEINFO_INDEX_OTHER = 1; //其它未分类功能

    private int index = 0; //一级模块类型，详见上面定义。
    private String name = ""; //功能模块唯一名称，也可以用来做一些功能特征识别
    private String showName = ""; //功能模块显示名称，用于界面显示
    private Drawable image = null; //功能模块界面图标

    public ModuleInfo()
    {
        index = 0;
        name = "";
        showName = "";
        image = null;
    }

    public void setIndex(int newIndex)
    {
        index = newIndex;
    }

    public int getIndex()
    {
        return index;
    }

    public void setName(String newName)
    {
        // Null is stored as an empty string and surrounding whitespace is removed, so getName can
        // be compared without a null check; setShowName applies the same rule.
        name = newName;
        if (name == null)
            name = "";
        name = name.trim();
    }

    public String getName()
    {
        return name;
    }

    public void setShowName(String newShowName)
    {
        showName = newShowName;
        if (showName == null)
            showName = "";
        showName = showName.trim();
    }

    public String getShowName()
    {
        return showName;
    }

    public void setImage(Drawable newImage)
    {
        image = newImage;
    }

    public Drawable getImage()
    {
        return image;
    }

    public void reset()
    {
        index = 0;
        name = "";
        showName = "";
        image = null;
    }

}
