/*
 * Wraps one String array field for Serializable transfer, storing and returning the array
 * reference without copying it.
 */
package com.rentavan.integral.beans;

import java.io.Serializable;

public class AcceptCertificateBean implements Serializable {

    private static final long serialVersionUID = -3746594978292156417L;
    private String[] fkImage;

    public String[] getFkImage() {
        return fkImage;
    }

    public void setFkImage(String[] image) {
        fkImage = image;
    }
}
