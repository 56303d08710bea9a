// Stand-in for the Aliyun phone number auth SDK, which no registry serves: the project only uses the type.
package com.mobile.auth.gatewayauth;

/**
 * Has no members, unlike the real helper.
 */
public class PhoneNumberAuthHelper {
}
