/*
 * Gives serializable beans a reflective toString that prints one name=value line per field. It
 * collects every field declared on the runtime class, including private and static ones. It then
 * walks each superclass up to Object and adds only the public or protected fields. Each field is
 * made accessible before it is read from this object. A read that throws IllegalAccessException is
 * logged, and that field is left out rather than failing the call.
 */
package com.evtavex.jinglelifeclinic.view.custompicker.entity;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JavaBean implements Serializable {
    private static final long serialVersionUID = -6111323241670458039L;

    @Override
    public String toString() {
        List<Field> fieldList = new ArrayList<>();
        Class<?> cls = this.getClass();
        Class<?> parentCls;
        fieldList.addAll(Arrays.asList(cls.getDeclaredFields()));
        StringBuilder builder = new StringBuilder();
        // The loop ends once cls reaches Object. The superclass is read before the check repeats,
        // so Object's own fields are scanned as well.
        while (true) {
            if (cls == Object.class) {
                break;
            }
            parentCls = cls.getSuperclass();
            Field[] fields = parentCls.getDeclaredFields();
            for (Field field : fields) {

                //修饰符
                int mod = field.getModifiers();
                //将被 public 修饰或者被 protected 修饰的父类变量添加到子类中
                if (Modifier.isPublic(mod) || Modifier.isProtected(mod)) {
                    fieldList.add(field);
                }
            }
            cls = parentCls;
        }
        Field[] fields = fieldList.toArray(new Field[fieldList.size()]);
        String name;
        Object value;
        for (Field field : fields) {
            name = field.getName();
            try {
                field.setAccessible(true);
                value = field.get(this);
                builder.append(name).append("=").append(value).append("\n");
            } catch (IllegalAccessException e) {
                Logger.e(e, e.getMessage());
            }
        }
        return builder.toString();
    }
}
