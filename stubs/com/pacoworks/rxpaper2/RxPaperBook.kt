// Stand-in for RxPaper2: Rx wrappers around a Paper book (io.paperdb), run on the given scheduler. Calls on one book are
// taken one at a time: Paper 2.7.2's per-key lock can hang a thread for good when several threads touch a new key at once.
package com.pacoworks.rxpaper2

import android.content.Context
import io.paperdb.Book
import io.paperdb.Paper
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

class RxPaperBook private constructor(private val book: Book, private val scheduler: Scheduler) {

    fun <T> write(key: String, value: T): Completable = Completable.fromAction { synchronized(book) { book.write(key, value) } }.subscribeOn(scheduler)

    /** Fails with NoSuchElementException when nothing is stored under the key. */
    fun <T> read(key: String): Single<T> =
        Single.fromCallable { synchronized(book) { book.read<T>(key) } ?: throw NoSuchElementException("No value under $key") }.subscribeOn(scheduler)

    fun delete(key: String): Completable = Completable.fromAction { synchronized(book) { book.delete(key) } }.subscribeOn(scheduler)

    fun keys(): Single<List<String>> = Single.fromCallable { synchronized(book) { book.allKeys } }.subscribeOn(scheduler)

    fun destroy(): Completable = Completable.fromAction { synchronized(book) { book.destroy() } }.subscribeOn(scheduler)

    companion object {
        @JvmStatic fun init(context: Context) = Paper.init(context)
        @JvmStatic fun with(scheduler: Scheduler) = RxPaperBook(Paper.book(), scheduler)
        @JvmStatic fun with(name: String, scheduler: Scheduler) = RxPaperBook(Paper.book(name), scheduler)
    }
}
