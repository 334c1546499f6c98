/*
 * Declares downloading a URL into a local File with the given name.
 */
package com.beldalix.domain.repository

import io.reactivex.Single
import java.io.File

interface FileRepository {
    fun download(url: String, name: String): Single<File>
}
