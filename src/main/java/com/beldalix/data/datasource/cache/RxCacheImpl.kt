/*
 * Caches values in Paper books, choosing the book by validityTime: -1 selects appBook, -2
 * sessionBook, and any other value the default book plus a timestamp book holding each write time
 * in milliseconds. getValue on the default book fails with Invalidated once an entry is older than
 * validityTime. clear deletes matching keys from the selected book and, for the default book, from
 * the timestamp book too.
 */
package com.beldalix.data.datasource.cache

import com.beldalix.data.datasource.RxCache
import com.pacoworks.rxpaper2.RxPaperBook
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RxCacheImpl<T>(private val validityTime: Long) : RxCache<T> {

	private val defaultBook: RxPaperBook = RxPaperBook.with(Schedulers.io())
	private val timestampBook: RxPaperBook = RxPaperBook.with("timestamp", Schedulers.io())
	private val sessionBook: RxPaperBook = RxPaperBook.with("sessionBook", Schedulers.io())
	private val appBook: RxPaperBook = RxPaperBook.with("appBook", Schedulers.io())

	/**
	 * Keys match by substring, so prefix "user" also clears "old_user". For the default book,
	 * timestamps are cleared only after the data keys.
	 */
	override fun clear(prefix: String?): Completable {
		return when (validityTime) {
			-1L -> clearBook(appBook, prefix).ignoreElement()
			-2L -> clearBook(sessionBook, prefix).ignoreElement()
			else -> clearBook(defaultBook, prefix).flatMap {
				clearTimestampBook(prefix)
			}.ignoreElement()
		}
	}

	private fun clearTimestampBook(prefix: String?): Single<List<String>> {
		return clearBook(timestampBook, prefix)
	}

	private fun clearBook(book: RxPaperBook, prefix: String?): Single<List<String>> {
		return Single.fromCallable { findMatchingKeys(book, prefix) }
			.flatMap { keysToClear ->
				deleteKeys(book, keysToClear)
			}
	}

	private fun findMatchingKeys(book: RxPaperBook, prefix: String?): List<String> {
		// blockingGet holds the thread that subscribed to the Single from clearBook until the keys
		// are loaded.
		val keys = book.keys().blockingGet()
		Timber.d("keys=$keys")
		val keysToClear = mutableListOf<String>()
		for (item in keys) {
			// a null prefix matches no key
			if (prefix != null && item.contains(prefix)) {
				keysToClear.add(item)
			}
		}
		Timber.d("keysToClear=$keysToClear")
		return keysToClear
	}

	private fun deleteKeys(book: RxPaperBook, keysToClear: List<String>): Single<List<String>> {
		val deleteCompletables = keysToClear.map { book.delete(it) }
		// Deletes are merged, so they run together; the key list is emitted only after all
		// complete, and an empty list completes at once.
		return Completable.merge(deleteCompletables).andThen(Single.just(keysToClear))
	}

	override fun getValue(key: String): Single<T> = when (validityTime) {
		-1L -> appBook.read(key)
		-2L -> sessionBook.read(key)
		else -> defaultBook.read<T>(key).flatMap { getIfValid(key, it) }
	}

	private fun getIfValid(key: String, data: T): Single<T> {
		return timestampBook.read<Long>(key).flatMap {
			validateData(key, data, it)
		}
	}

	/**
	 * With validityTime 60000 and a write at 1000 ms, a read at 61000 gives 60000, not greater, so
	 * it is valid; at 61001 it is invalid.
	 */
	private fun validateData(key: String, t: T, timeStamp: Long): Single<T> {
		return if(System.currentTimeMillis() - timeStamp > validityTime) {
			Timber.i("$key: found data invalid")
			Single.error(Invalidated(key))
		} else {
			Timber.i("$key: found data still valid")
			Single.just(t)
		}
	}

	/**
	 * The timestamp is written only after the value write completes, so a failed write leaves the
	 * previous timestamp in place; the emitted value is the one passed in.
	 */
	override fun put(key: String, value: T): Single<T> {
		return when(validityTime) {
			-1L -> appBook.write(key, value)
			-2L -> sessionBook.write(key, value)
			else -> defaultBook.write(key, value)
				.andThen(timestampBook.write(key, System.currentTimeMillis()))
		}
			.doOnComplete { logWrite(key) }
			.toSingleDefault(value)
	}

	private fun logWrite(key: String) {
		Timber.i("$key: write success")
	}
}
