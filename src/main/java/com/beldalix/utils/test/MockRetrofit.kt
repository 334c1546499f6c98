/*
 * Generic class with no members of its own; its nested response type holds one mutable body
 * string.
 */
package com.beldalix.utils.test

class MockRetrofit<out T : Any> {
    class RetrofitMockResponse {
        var body: String = "";
    }
}
