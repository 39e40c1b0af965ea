/*
 * Declares one custom permission name as a string constant for code.
 */
package com.sollevik.dxyyzs;

public final class Manifest {
    public static final class permission {
        //Jpush权限验证
        public static final String JPUSH_MESSAGE="com.sollevik.dxyyzs.permission.JPUSH_MESSAGE";
    }
}
