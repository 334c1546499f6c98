/*
 * Checks that IsTakeLicenseOpenUseCase fails with TakeLicenseClosed, carrying the
 * take_licence_open text, when the millesime list is empty, and that it then never calls getUser.
 * Robolectric supplies the Application used for the string resource. The fakes are reflection
 * proxies answering a single method name, and trampoline schedulers keep every step synchronous.
 */
package com.beldalix.domain.usecase

import android.app.Application
import com.beldalix.R
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IsTakeLicenseOpenUseCaseTest {

    /**
     * The answer ignores the call's arguments. Any other method, toString included, throws.
     */
    private inline fun <reified T> fake(name: String, crossinline answer: () -> Any): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            if (m.name == name) answer() else throw UnsupportedOperationException(m.name)
        } as T

    @Test
    fun withoutAnyMillesimeLicenceTakingIsClosedAndTheUserIsNotLoaded() {
        val context = RuntimeEnvironment.getApplication()
        // Incremented on each getUser call.
        var userLoads = 0
        IsTakeLicenseOpenUseCase(
            fake<UserRepository>("getUser") { userLoads++; Single.just(User()) },
            GetMillesimeUseCase(Schedulers.trampoline(), Schedulers.trampoline(), fake<LicenceRepository>("getMillesime") { Single.just(emptyList<Millesime>()) }),
            context, Schedulers.trampoline(), Schedulers.trampoline()
        ).execute(null).test()
            .assertError { e -> e is IsTakeLicenseOpenUseCase.TakeLicenseClosed && e.message == context.getString(R.string.take_licence_open) }
        // Zero shows that the empty millesime list ends the chain before the user is read.
        assertEquals(0, userLoads)
    }
}
