/*
 * Holds a static instance reference that class initialization sets to null.
 */
package com.baidu.faceu.dao.callback;

public class MaterialManager2
{
    private static MaterialManager2 instance;
    static
    {
        instance = null;
    }

    public void release()
    {
    }
}
