/*
 * Prints a hard-coded version string to standard output, then exits.
 */
package air.com.shanyou.legend.ewan;

public class GetVersionCode {

	public static void main(String[] args) {
		System.out.println("0.1.7");
	}

}
