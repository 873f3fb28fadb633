/*
 * Single no-argument onClick callback for dialog clicks.
 */
package com.lannevel.qh.postadv2.additionaldetail;

public interface PostAdDialogListener {
    void onClick();
}
