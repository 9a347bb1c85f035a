/*
 * Gives beans a shallow copy through Object.clone and a deep copy through Java serialization. For
 * the deep copy, the whole object graph is written to a byte array and read back as new objects.
 */
package com.baidu.faceu.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 深度可拷贝Bean对象，该类对象示递普通的拷贝，可实现深度的对子对象也进行拷贝
 *
 */
public abstract class DeepCopyableBean implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    @Override
    public Object clone() {
        Object cloneBean = null;
        try {
            // This cannot fail because the class implements Cloneable. Fields are copied by
            // reference.
            cloneBean = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneBean;
    }

    /**
     * 深拷贝对象
     */
    public Object deepClone() {
        Object deepCloneBean = null;
        try {
            // 将对象写到流里
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(byteOut);
            // Every object reached from this one must be Serializable. Otherwise writing throws,
            // the error is printed and null is returned.
            oos.writeObject(this);
            // 从流里读出来
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut
                    .toByteArray());
            ObjectInputStream ois = new ObjectInputStream(byteIn);
            deepCloneBean = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deepCloneBean;
    }
}
