/*
 * Image source that loads a contact's photo from the contacts provider using the stored contact
 * id. fetch builds the contact URI from that id, opens the photo stream and decodes it. It returns
 * null when the contact has no photo or when any exception is thrown.
 */
package com.alveria.user.utils.loopj.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import java.io.InputStream;

public class ContactPhotoSource implements ImageSource {
	private long contactId;

	public ContactPhotoSource(long contactId) {
		this.contactId = contactId;
	}

	@Override
	public Bitmap fetch(Context context) {
		Bitmap bitmap = null;
		ContentResolver cr = context.getContentResolver();
		try {
			InputStream input = ContactsContract.Contacts
					.openContactPhotoInputStream(
							cr,
							ContentUris.withAppendedId(
									ContactsContract.Contacts.CONTENT_URI,
									contactId));
			// For a contact with no photo the stream is null, which leaves the result null.
			if (input != null) {
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return bitmap;
	}

}
