/*
 * Loads phone contacts from the contacts provider through a CursorLoader and hands a filtered list
 * to the callback. onCreateLoader builds the loader from the current query, projection, selection
 * and sort order, so setQuery must come before the loader is created or restarted. onLoadFinished
 * turns the cursor into Contact objects inside a Single and passes them to onResult, or calls
 * onStart when the cursor is null or reading fails. Every subscription is kept in one composite
 * that dispose releases.
 */
package app.contacts2

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import app.contacts.Contact
import app.contacts.ContactsCallback
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class ContactsLoader(
    private val context: Context,
    private val callback: ContactsCallback
) : LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Filled by track from onLoadFinished; after dispose, RxJava disposes any subscription added
     * to this composite at once.
     */
    private val disposables = CompositeDisposable()

    private val contentUri: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI

    private val projection: Array<String>
        get() = arrayOf(
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        )

    /**
     * Read only when selection is built in onCreateLoader, so changing it has no effect on a
     * loader that already exists.
     */
    private var query: String? = null

    /**
     * With matches, only a query made wholly of digits counts as a number search; "+7916" contains
     * a plus sign, so it goes to the name-or-number branch.
     */
    private val PHONE_REGEX = Regex("""\d*""")
    private val selection: String
        get() = StringBuilder().apply {
            // The trailing space keeps this condition apart from the "AND" appended below.
            append(
                "${ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER} IS NOT NULL "
            )

            query?.let { query ->
                // Doubles single quotes so the text stays inside the LIKE literals
                val safeQuery = query.replace("'", "''")
                // For example, "916" gives NORMALIZED_NUMBER LIKE '%916%', while "Ann" gives
                // DISPLAY_NAME LIKE '%Ann%' OR NORMALIZED_NUMBER LIKE '%Ann%'.
                val query2 = if (query.matches(PHONE_REGEX)) {
                    "${ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER} LIKE '%$safeQuery%'"
                } else {
                    "${ContactsContract.Contacts.DISPLAY_NAME} LIKE '%$safeQuery%'" +
                            " OR ${ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER} LIKE '%$safeQuery%'"
                }

                append("AND $query2")
            }
        }.toString()

    // Cyrillic names first, then Latin ones, then the rest
    private val sortOrder: String
        get() = "${ContactsContract.Contacts.DISPLAY_NAME} GLOB '[А-Яа-я]*' DESC," +
                " ${ContactsContract.Contacts.DISPLAY_NAME} GLOB '[A-Za-z]*' DESC," +
                " ${ContactsContract.Contacts.DISPLAY_NAME}"

    /**
     * Reads every row from the first, builds one Contact per row, then keeps only the contacts
     * that pass isRussianPhone. A cursor with no rows throws, so the subscriber's error branch
     * runs.
     */
    @SuppressLint("Range")
    private fun buildContactsSingle(data: Cursor): Single<List<Contact>> =
        Single.fromCallable {
            val contacts = ArrayList<Contact>()
            if (!data.moveToFirst()) {
                throw Exception("Cursor can't move to first item")
            }
            do {
                val name = data.getString(data.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                val phone =
                    data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
                val photo =
                    data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))
                contacts.add(
                    Contact(
                        name,
                        phone,
                        photo
                    )
                )
            } while (data.moveToNext())
            // The filter runs only after all rows are read, so a cursor whose rows all fail it
            // yields an empty list.
            contacts.filter { isRussianPhone(it.phone) }
        }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        data ?: run {
            callback.onStart()
            return
        }
        // Trampoline runs the cursor walk on the thread that called onLoadFinished, and results
        // arrive on the main thread. Any error, including an empty cursor, goes to
        // callback.onStart instead of onResult.
        buildContactsSingle(data)
            .subscribeOn(Schedulers.trampoline())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback::onResult) { callback.onStart() }.track()

    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    fun setQuery(query: String?) {
        this.query = query
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Runs before the new loader is returned, each time one is created.
        callback.onCancelled()
        return CursorLoader(
            context,
            contentUri,
            projection,
            selection,
            null,
            sortOrder
        )
    }

    /**
     * "+79161234567" minus "+7" leaves "9161234567", ten characters, so it passes. replace removes
     * every "+7", not just a leading one.
     */
    private fun isRussianPhone(phone: String) =
        phone.contains("+7") && phone.replace("+7", "").length == 10

    companion object

    private fun Disposable.track(): Disposable {
        disposables.add(this)
        return this
    }

    fun dispose() {
        disposables.dispose()
    }
}
