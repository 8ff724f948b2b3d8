/*
 * Declares an empty class with no fields or methods.
 */
package com.melvotix.ruida;

public class RuidaAcsNotificationService {
}
