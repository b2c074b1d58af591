/*
 * Exception whose codes 51 to 55 tell apart the sharing cases named by the constants. It can also
 * carry a list of references, which is held in a local field and, through the three-argument
 * constructor, also handed to the superclass's parameters.
 */
package com.prilaro.aurora.service.common;

import java.util.ArrayList;

public class SharingViolationException extends AuroraException{
    public static final int FILE_CHECKED_OUT = 51;
    public static final int FILE_ATTACHED_JOB = 52;
    public static final int FILE_IN_FORM_BASED_CONTENT_TYPE_DEF = 53;
    public static final int FILE_USED_AS_PROPERTY = 54;
    public static final int FILE_REFERENCED = 55;

    /**
     * Stays null unless the three-argument constructor or setReferenceList supplies a list.
     */
    private ArrayList referenceList = null;

    public SharingViolationException() {
        super();
    }

    public SharingViolationException(int code, String msg) {
        super(code, msg);
    }

    public SharingViolationException(int code, String msg, ArrayList referenceList) {
        super(code, msg);
        // The same list goes to the superclass parameters and to the local field. setReferenceList
        // later updates only the field, so the two can then differ.
        super.setParameters(referenceList);
        this.referenceList = referenceList;
    }

    public SharingViolationException(int code, Exception e) {
        super(code, e);
    }

    public SharingViolationException(int code, String msg, Exception e) {
        super(code, msg, e);
    }

    public SharingViolationException(String msg) {
        super(msg);
    }

    public SharingViolationException(Exception e) {
        super(e);
    }

    public SharingViolationException(String msg, Exception e) {
        super(msg, e);
    }

    public void setReferenceList(ArrayList referenceList) {
        this.referenceList = referenceList;
    }

    public ArrayList getReferenceList() {
        return this.referenceList;
    }
}
