// Stand-in for China Mobile MM's purchase listener type. Nothing here calls a listener, so it
// declares no member.
package mm.purchasesdk;

public interface OnPurchaseListener {
}
