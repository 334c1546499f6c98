package com.beldalix.domain.usecase

import android.app.Application
import com.beldalix.R
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.ProfilGdi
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
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IsTakeLicenseOpenUseCaseTest {

    private inline fun <reified T> fake(name: String, crossinline answer: () -> Any): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            if (m.name == name) answer() else throw UnsupportedOperationException(m.name)
        } as T

    @Test
    fun licenceTakingIsOpenOnlyWhenTheFirstMillesimeIsValid() {
        val context = RuntimeEnvironment.getApplication()
        var userLoads = 0
        // A ten-year-old: the age comparison's result is not used, so the user still passes.
        val birth = "${Calendar.getInstance().get(Calendar.YEAR) - 10}-03-15"
        fun useCase(millesimes: List<Millesime>) = IsTakeLicenseOpenUseCase(
            fake<UserRepository>("getUser") { userLoads++; Single.just(User(profilGdi = ProfilGdi(dateNaissance = birth))) },
            GetMillesimeUseCase(Schedulers.trampoline(), Schedulers.trampoline(), fake<LicenceRepository>("getMillesime") { Single.just(millesimes) }),
            context, Schedulers.trampoline(), Schedulers.trampoline()
        )

        useCase(listOf(Millesime(millesime = 2027, valide = true), Millesime(millesime = 2026, valide = false)))
            .execute(null).test().assertComplete()
        assertEquals(1, userLoads)

        // Only the first millesime counts; none at all is closed too, and the user is not loaded.
        val closed = context.getString(R.string.take_licence_open)
        listOf(listOf(Millesime(millesime = 2027, valide = false), Millesime(millesime = 2026, valide = true)), emptyList()).forEach {
            useCase(it).execute(null).test().assertError { e -> e is IsTakeLicenseOpenUseCase.TakeLicenseClosed && e.message == closed }
        }
        assertEquals(1, userLoads)
    }
}
