/*
 * Empty abstract base for payment tracking that declares no hooks.
 */
package com.leo.car.cmbjwx.report;

public abstract class PaymentTracker {

}
