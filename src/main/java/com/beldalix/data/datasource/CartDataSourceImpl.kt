/*
 * Keeps the shopping cart as an in-memory list of cart items plus the club code it belongs to, and
 * persists both to SharedPreferences as one JSON array per item subtype. The stored cart is loaded
 * once, when the instance is built. Each change runs inside a Completable when subscribed: it
 * edits the list, writes the whole cart back to preferences, and pushes a signal into a
 * BehaviorSubject. observeCart turns each signal into a fresh snapshot from getCart. Adding items
 * or replacing the cart for a different club fails with ClubChangedException unless the add asks
 * to override.
 */
package com.beldalix.data.datasource

import android.content.SharedPreferences
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.repository.CartRepository.CartItem
import com.beldalix.domain.repository.CartRepository.Formula
import com.beldalix.domain.repository.CartRepository.Licence
import com.beldalix.domain.repository.CartRepository.Product
import com.beldalix.domain.repository.CartRepository.WaitingPayment
import com.beldalix.utils.toJsonString
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import timber.log.Timber

@PerApplication
class CartDataSourceImpl @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : CartDataSource {

    /**
     * Carries only a change signal, and observers read the list themselves. A BehaviorSubject
     * replays its latest value, so the signal sent in init makes any new observeCart subscriber
     * get the current cart at once.
     */
    private val cartSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * Replaced with a new list by clearCart and removeItems, and changed in place by the other
     * methods.
     */
    private var items = mutableListOf<CartItem>()
    /**
     * Null means no club is bound yet, so the next add or removeItems accepts any club code and
     * binds it.
     */
    private var codeClub : String? = null
    init {
        // Runs at construction, so the cart and club are already restored before any other method
        // is called.
        val (clubPref, cartPref) = loadCartFromPref()
        codeClub = clubPref
        items = cartPref
        cartSubject.onNext(true)
    }

    /**
     * toList returns a new list but holds the same item objects, so a later quantity change on a
     * Product or Formula also shows up in a snapshot already returned.
     */
    override fun getCart(): Single<List<CartItem>> = Single.fromCallable { synchronized(this) {
        Timber.d(" get cart: item in cart= ${items.toJsonString()}")
        items.toList()
    } }

    override fun findCart(): Maybe<String> {
        // Maybe.fromCallable completes empty when the callable returns null, so when no club is
        // bound the caller gets no value and no error.
        return Maybe.fromCallable { codeClub }
    }

    override fun addItems(
        itemsToAdd: List<CartItem>,
        codeClub: String,
        override: Boolean,
    ): Completable {

        // Wrapping the flag in a Single means nothing runs until subscription. An empty itemsToAdd
        // completes without touching the cart or the club.
        return Single.fromCallable { override }.flatMapCompletable { isOverride ->
            if (itemsToAdd.isNotEmpty() ) {
                Timber.d("addToCart with isOverride =$isOverride")
                if (isOverride) {
                    // With override, sync first empties the cart and clears the club. The same
                    // flag is then passed as isSync, so the club check in addItemsCompletable is
                    // also skipped.
                    sync().andThen(addItemsCompletable(codeClub, override, itemsToAdd))
                } else {
                    addItemsCompletable(codeClub, override, itemsToAdd)
                }
            }else{
                Completable.complete()
            }
        }
    }

    private fun addItemsCompletable(
        codeClub: String,
        isSync: Boolean,
        itemsToAdd: List<CartItem>
    ): Completable {

        return Completable.fromAction { synchronized(this) { // additions for several members run in parallel

            Timber.d(" add: item in cart= ${items.toJsonString()}")

            // For example, if the cart is bound to club "A" and items arrive for "B" without
            // override, this throws before any change, and the cart and preferences stay as they
            // were.
            if (this.codeClub != null && this.codeClub != codeClub && !isSync) {
                throw ClubChangedException()
            }
            this.codeClub = codeClub
            Timber.d("items count before add = ${items.size}")
            items.forEachIndexed { i, it ->
                Timber.d(" item  $i in cart : id =  ${it.id}, idMembre = ${it.idMembre}, type = ${it.javaClass}")
            }

            // the cart is emptied when it and the added items differ in holding a waiting payment
            val isCurrentlyWaitingPayment = items.any{it is WaitingPayment}
            val isAddingWaitingPayment = itemsToAdd.any{it is WaitingPayment}
            // For example, if a cart holds two Products and a WaitingPayment is added, only the
            // WaitingPayment remains. Adding a Product to a cart that holds a WaitingPayment
            // clears it the same way.
            if(isCurrentlyWaitingPayment!=  isAddingWaitingPayment){
                items.clear()
            }

            // Matches are searched only in the cart as it was before this batch. Two identical new
            // Products in the same itemsToAdd are therefore both appended as separate entries
            // rather than merged.
            val cartCopy = items.toList()

            itemsToAdd.forEach { item ->

                val existingCartItem = cartCopy.firstOrNull { it ->
                    Timber.d(" item : id =  ${item.id} tarif =  ${item.tarifLabel}, idMembre = ${item.idMembre}, type = ${item.javaClass}")
                    Timber.d(" it : id =  ${it.id},  tarif =  ${item.tarifLabel},idMembre = ${it.idMembre}, type = ${it.javaClass}")
                    // An item counts as already present only when its id, member and concrete
                    // class all match.
                    it.id == item.id && it.idMembre == item.idMembre && it.javaClass == item.javaClass
                }

                if (existingCartItem != null) {
                    Timber.d("item already in cart : ${item.toJsonString()}")
                    //if an item has multiple quantity and an already in cart, we update the quantity
                    if (existingCartItem is Product) {
                        // The cast holds because the classes matched. For example, a cart Product
                        // with quantity 2 plus an added quantity 3 leaves one entry with quantity
                        // 5.
                        existingCartItem.quantity += (item as Product).quantity
                    } else if (existingCartItem is Formula) {
                        // A duplicate Formula is only logged and is not added.
                        Timber.w("adding the same formula ${existingCartItem.label}  for the same user ${existingCartItem.idCrm}")
                    } else if (existingCartItem is Licence) {
                        // id and member already match here, so the check comes down to season. For
                        // example, a Licence for the same id and member but a season the cart
                        // lacks is added as a second entry.
                        val isAlreadyInSameSeason = cartCopy.any {
                            it.id == item.id && it.season == item.season && it.idMembre == item.idMembre
                        }
                        if (!isAlreadyInSameSeason) {
                            items.add(item)
                            Timber.d("item licence added : ${item.toJsonString()}")
                        } else {
                            Timber.d("item licence is already in cart")
                        }
                    }
                } else {
                    Timber.d("not in cart, adding : ${item.toJsonString()}")
                    items.add(item)
                }
            }

            // The cart is saved and signalled only when the whole batch is processed without an
            // exception.
            saveCartToPref(items,codeClub)
            cartSubject.onNext(true)
        } }
    }

    override fun removeItem(itemId: String, memberId: String?): Completable {

        return Completable.fromAction { synchronized(this) {

            Timber.d("removeFromCart : item in cart= ${items.toJsonString()}")
            // Removing a Formula also removes every Licence of the same member and season.
            items.filter { it.id == itemId && it.idMembre == memberId }.forEach { itemToDelete ->
                if (itemToDelete is Formula) {
                    Timber.d("ppp item To delete is formula = $itemToDelete")
                    Timber.d(
                        "ppp item licence to delete with => ${
                            items.filter { it is Licence && it.idMembre == itemToDelete.idMembre && it.season == itemToDelete.season }
                        }"
                    )
                    items.removeAll() { it is Licence && it.idMembre == itemToDelete.idMembre && it.season == itemToDelete.season }
                }
            }

            // Removes all entries of any subtype that match the id and member. When nothing
            // matches, the unchanged cart is still saved and signalled.
            items.removeAll { it.id == itemId && it.idMembre == memberId }
            saveCartToPref(items,codeClub)
            cartSubject.onNext(true)
        } }
    }

    override fun clearCart(): Completable {

        return Completable.fromAction {
            // Keeps the bound club code, unlike sync, which also clears it.
            items = mutableListOf<CartItem>()
            saveCartToPref(items,codeClub)
            cartSubject.onNext(true)
        }
    }

    override fun sync(): Completable {

        return Completable.fromAction {
            Timber.d(" clean: item in cart= ${items.toJsonString()}")

            // Clearing the club lets the next add bind any club without ClubChangedException.
            codeClub = null
            items.clear()

            saveCartToPref(items,codeClub)
            cartSubject.onNext(true)
        }
    }

    override fun updateQuantity(itemId: String, memberId: String?, quantity: Int): Completable {

        return Completable.fromAction {

            Timber.d("changeProductQuantity : item in cart= ${items.toJsonString()}")

            // Throws if no item matches, and the cast throws if the match is neither a Product nor
            // a Formula; the exception reaches the Completable's error path.
            val product = items.first { it.id == itemId && it.idMembre == memberId }
            // Sets the quantity instead of adding to it.
            if (product is Product) product.quantity = quantity else (product as Formula).quantity = quantity
            saveCartToPref(items,codeClub)
            cartSubject.onNext(true)
        }
    }

    override fun getTotals(itemId: String): Pair<Int, Int> {
        // Not deferred like the other methods, because it reads the list when called. Example: a
        // Product with this id at quantity 2 for one member and 3 for another gives (5, 2). A
        // Licence or WaitingPayment counts as quantity 1.
        val quantities = items.filter { it.id == itemId }
            .map {
                when (it) {
                    is Product -> {
                        it.quantity
                    }
                    is Formula -> {
                        it.quantity
                    }
                    else -> 1
                }
            }
            .filterNotNull()
        return Pair(quantities.sum(), quantities.size)
    }

    override fun removeItems(cartItems: List<CartItem>, codeClub: String): Completable {

        return Completable.fromAction {
            Timber.d(" save: item in cart= ${items.toJsonString()}")
            // Same club rule as an add without override. On success, the cart contents become
            // exactly cartItems.
            if(this.codeClub!=null && this.codeClub!= codeClub ){
                throw ClubChangedException()
            }else {
                this.codeClub = codeClub
                items = cartItems.toMutableList()
                saveCartToPref(items, codeClub)
                cartSubject.onNext(true)
            }
        }

    }

    private fun loadCartFromPref(): Pair<String?, MutableList<CartItem>> {

        Timber.d(" loadCartFromPref: item in cart= ${items.toJsonString()}")

        val clubPrefs = sharedPreferences.getString("CODE_CLUB", null)

        val productsJson = sharedPreferences.getString("PRODUCTS", null)
        // A missing key yields an empty list. Only the licence parse below is guarded, so a
        // malformed product, formula or waiting-payment string throws out of the constructor.
        val productsB : List<Product> = productsJson?.let {Gson().fromJson(productsJson, object : TypeToken<List<Product>>() {}.type)} ?: listOf()

        val formulaJson = sharedPreferences.getString("FORMULAS", null)
        val formulasB : List<Formula> = formulaJson?.let {Gson().fromJson(formulaJson, object : TypeToken<List<Formula>>() {}.type)} ?: listOf()

        val licenceJson = sharedPreferences.getString("LICENSES", null)
        val licences : List<Licence> = try{
            licenceJson?.let {Gson().fromJson(licenceJson, object : TypeToken<List<Licence>>() {}.type)} ?: listOf()
        }catch(e: Exception){
            // A null value removes the key, so the broken licence data is dropped and the next
            // load starts clean.
            sharedPreferences.edit().putString("LICENSES", null).apply()
            listOf()
        }

        val waitingPaymentJson = sharedPreferences.getString("WAITING_PAYMENTS", null)
        val waitingPaymentsB : List<WaitingPayment> = waitingPaymentJson?.let {Gson().fromJson(waitingPaymentJson, object : TypeToken<List<WaitingPayment>>() {}.type)} ?: listOf()

        Timber.d("ppp get licence as string: $licenceJson")

        // Items come back grouped by subtype (products, formulas, licences, waiting payments), so
        // their order before saving is not kept.
        val cartItemsPrefs = mutableListOf<CartItem>()
        cartItemsPrefs.addAll(productsB)
        cartItemsPrefs.addAll(formulasB)
        cartItemsPrefs.addAll(licences)
        cartItemsPrefs.addAll(waitingPaymentsB)

        return Pair(clubPrefs, cartItemsPrefs)
    }

    /**
     * Items of a CartItem subtype other than the four handled here are not written, and they
     * disappear on the next load. apply writes in the background without reporting failure.
     */
    private fun saveCartToPref(items: List<CartItem>, codeClub:String?){

        items.forEach{
            Timber.d("ppp saveCartToPref: ${it.javaClass}")
        }
        val products = mutableListOf<Product>()
        val licences = mutableListOf<Licence>()
        val formulas = mutableListOf<Formula>()
        val waitingPayments = mutableListOf<WaitingPayment>()
        items.forEach {
            when(it){
                is Product -> {
                    products.add(it)
                }
                is Formula -> {
                    formulas.add(it)
                }
                is Licence -> {
                    licences.add(it)
                }
                is WaitingPayment -> {
                    waitingPayments.add(it)
                }
            }
        }

        val productsJson = Gson().toJson(products)
        val formulasJson = Gson().toJson(formulas)
        val licencesJson = Gson().toJson(licences)
        val  waitingPaymentsJson = Gson().toJson(waitingPayments)

        Timber.d("ppp licence json to save $licencesJson")

        sharedPreferences.edit()
            .putString("CODE_CLUB", codeClub)
            .putString("PRODUCTS",  productsJson)
            .putString("FORMULAS",  formulasJson)
            .putString("LICENSES",  licencesJson)
            .putString("WAITING_PAYMENTS",  waitingPaymentsJson)
            .apply()
    }

    /**
     * Raised by addItems without override and by removeItems when the cart is already bound to
     * another club.
     */
    class ClubChangedException : Exception("The code club is not the same as current")

    companion object {}

    override fun observeCart(): Observable<List<CartItem>> {
        // Each signal triggers a new getCart read, so every emission is a snapshot taken at signal
        // time rather than the list that changed.
        return cartSubject.flatMap {
            getCart().toObservable()
        }
    }
}
