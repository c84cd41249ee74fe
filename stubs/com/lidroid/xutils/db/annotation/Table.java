/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.annotation.Table): names the table an entity class
 * is stored in; execAfterTableCreated is SQL run once right after the table is made.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    String name();

    String execAfterTableCreated() default "";
}
