/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.annotation.Id): marks the key field of an entity
 * (the first field carrying it counts) and names its column.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {

    String column() default "";
}
