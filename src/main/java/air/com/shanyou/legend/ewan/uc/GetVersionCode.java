/*
 * Prints the same hard-coded version string as the ewan package class.
 */
package air.com.shanyou.legend.ewan.uc;

public class GetVersionCode {

	public static void main(String[] args) {
		System.out.println("0.1.7");
	}

}
