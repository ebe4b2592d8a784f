/** Reads a few ids by name from the app's R and from both support packages, and prints them side by side. */
public class ResourceIds {
	public static void main(String[] args) {
		System.out.println("name                                       serial.android  support.v4  support.compat");
		print("layout.main", serial.android.R.layout.main, android.support.v4.R.layout.main,
				android.support.compat.R.layout.main);
		print("string.app_name", serial.android.R.string.app_name, android.support.v4.R.string.app_name,
				android.support.compat.R.string.app_name);
		print("id.buttonSetNetwork", serial.android.R.id.buttonSetNetwork, android.support.v4.R.id.buttonSetNetwork,
				android.support.compat.R.id.buttonSetNetwork);
		// Styleable entries are int arrays, so each array is indexed by its matching index
		// constant, which makes this column show the attr id stored at that position rather than
		// the index itself.
		print("styleable.ColorPickerView_alphaChannelText",
				serial.android.R.styleable.ColorPickerView[serial.android.R.styleable.ColorPickerView_alphaChannelText],
				android.support.v4.R.styleable.ColorPickerView[android.support.v4.R.styleable.ColorPickerView_alphaChannelText],
				android.support.compat.R.styleable.ColorPickerView[android.support.compat.R.styleable.ColorPickerView_alphaChannelText]);
	}

	/**
	 * Takes the three ids already read for one name; whichever R lacks a field will not compile
	 * here, not fail at run time.
	 */
	private static void print(String name, int app, int v4, int compat) {
		// The %-42s pads the name to 42 characters to match the header, and %08x prints each int
		// as zero-padded hex, e.g. 5 becomes 0x00000005.
		System.out.printf("%-42s 0x%08x      0x%08x  0x%08x%n", name, app, v4, compat);
	}
}
