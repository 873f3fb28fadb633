/*
 * Holds the contact verification reply read by Gson: a mobile-verified flag, a message, a status
 * code and an account status, each of which may be null.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactInfoVerifyResponse {

  @Expose @SerializedName("is_mobile_verified") private Integer isMobileVerified;
  @Expose private String message;
  @Expose private Integer status;
  @Expose @SerializedName("account_status") private Integer accountStatus;

  /**
   * Turns a missing account_status into 0, so this getter always yields a number, while the other
   * Integer getters can return null.
   */
  public Integer getAccountStatus() {
    if (accountStatus == null) {
      return 0;
    } else {
      return accountStatus;
    }
  }

  public Integer getIsMobileVerified() {
    return isMobileVerified;
  }

  public String getMessage() {
    return message;
  }

  public Integer getStatus() {
    return status;
  }

  public void setIsMobileVerified(Integer isMobileVerified) {
    this.isMobileVerified = isMobileVerified;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }
}
