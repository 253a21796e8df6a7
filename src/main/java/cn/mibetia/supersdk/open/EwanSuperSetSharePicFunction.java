/*
 * Decodes the image file at an ActionScript-supplied path and gives the Bitmap to SuperPlatform as
 * the share picture. An undecodable file yields a null Bitmap, which is passed on as is;
 * exceptions are printed and ignored.
 */
package cn.mibetia.supersdk.open;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperSetSharePicFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			String path = args[0].getAsString();
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			SuperPlatform.getInstance().setSharePic(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
