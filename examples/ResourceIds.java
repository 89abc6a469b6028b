/*
 * Prints the same three resource ids from the app's R and the library's R so the hex values can be
 * compared, then prints an attribute id taken from a styleable array beside the attr constant it
 * should equal.
 */
import com.lorravel.android.monoprix.R;

/** Prints a few resource ids through the app's R, the same names through a library's R, and one styleable lookup. */
public class ResourceIds {

	public static void main(String[] args) {
		// The %08x format pads to eight hex digits, so the package byte of each id stays visible
		// at the front.
		System.out.printf("app     string.app_name   0x%08x%n", R.string.app_name);
		System.out.printf("app     layout.settings   0x%08x%n", R.layout.settings);
		System.out.printf("app     color.white       0x%08x%n", R.color.white);
		System.out.printf("library string.app_name   0x%08x%n", org.seltetia.moneytextview.R.string.app_name);
		System.out.printf("library layout.settings   0x%08x%n", org.seltetia.moneytextview.R.layout.settings);
		System.out.printf("library color.white       0x%08x%n", org.seltetia.moneytextview.R.color.white);
		// MoneyTextView_amount is an index into the MoneyTextView int[] array, not an id, so
		// indexing the array yields the attribute id.
		int amount = R.styleable.MoneyTextView[R.styleable.MoneyTextView_amount];
		System.out.printf("styleable MoneyTextView[MoneyTextView_amount] 0x%08x, attr.amount 0x%08x%n", amount,
				R.attr.amount);
	}
}
