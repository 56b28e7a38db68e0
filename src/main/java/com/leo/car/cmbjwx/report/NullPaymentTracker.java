/*
 * Concrete payment tracker with no behaviour, which Report.createTrackers installs.
 */
package com.leo.car.cmbjwx.report;

public class NullPaymentTracker extends PaymentTracker {

}
