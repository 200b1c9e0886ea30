/*
 * Builds Koin definitions for the app's repositories, its Sync service and its screen models, and
 * adds them to a module passed in by the caller. Each definition pairs a creation lambda with a
 * BeanDefinition and an instance factory. That factory is then indexed in the module, so a later
 * get by class finds it. Repositories and Sync are singletons that every consumer shares, while
 * the models are factories that build a fresh instance per request but receive those same shared
 * repositories. Nothing is constructed here: each lambda runs only when its type is first
 * resolved. The suppression lets this code use module members that are not visible outside Koin's
 * own code, such as _createdAtStart.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.ksp.generated

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import areas.AreaResultModel
import areas.AreasModel
import areas.AreasRepo
import conf.ConfRepo
import db.Database
import elements.ElementsRepo
import events.EventsModel
import events.EventsRepo
import kotlin.reflect.KClass
import location.UserLocationRepository
import map.MapModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import reports.ReportsRepo
import search.SearchModel
import search.SearchResultModel
import sync.Sync
import users.UsersModel
import users.UsersRepo

// Registers the app's singletons and view model factories in the given module
internal object DefaultModule : (Module) -> Unit {
  /**
   * Registers fifteen definitions, eight singletons followed by seven factories, each through the
   * same steps: lambda, qualifier, kind, secondary types, BeanDefinition, instance factory, then
   * indexing. The order of the blocks does not matter for resolution. Sync's lambda asks for
   * UsersRepo, which is registered after it, and this works because the lookup happens only when
   * Sync is first requested, by which time every block has been indexed.
   */
  override fun invoke(module: Module) {
            // AreasRepo
            val areasRepoFunction: Function2<Scope, ParametersHolder, AreasRepo> = { scope, params -> areas.AreasRepo(scope.get(Database::class,null,null)) }
            // The root scope qualifier places the definition in the container's root scope, so any
            // scope can resolve it. The lambda above ignores params and calls scope.get with a
            // null qualifier and null parameters, so it resolves only the plain, unqualified
            // Database definition.
            val areasRepoQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            // Singleton kind together with SingleInstanceFactory means the lambda runs once and
            // every later get returns the cached AreasRepo. Changing this to
            // FactoryInstanceFactory would give each consumer its own repo.
            val areasRepoKind: Kind = Kind.Singleton
            // An empty list means no secondary types, so AreasRepo is reachable only by its own
            // class and not by any supertype.
            val areasRepoList: List<KClass<*>> = emptyList()
            val areasRepoDefinition: BeanDefinition<AreasRepo> = BeanDefinition(areasRepoQualifier, AreasRepo::class, null, areasRepoFunction, areasRepoKind, areasRepoList)
            val areasRepoFactory: SingleInstanceFactory<AreasRepo> = SingleInstanceFactory(areasRepoDefinition)
            // Stores the factory in the module under a key built from AreasRepo's class and the
            // root qualifier. Without this step the definition exists but no get can reach it.
            module.indexPrimaryType(areasRepoFactory)
            // If the module was declared createdAtStart, this singleton is queued to be built
            // eagerly when the container starts. A failing Database lookup then shows up at
            // startup rather than on first use. The factory blocks below skip this step because
            // they hold no instance to prebuild.
            if (module._createdAtStart) module.prepareForCreationAtStart(areasRepoFactory)
            // ConfRepo
            val confRepoFunction: Function2<Scope, ParametersHolder, ConfRepo> = { scope, params -> conf.ConfRepo(scope.get(Database::class,null,null)) }
            // Same shape as AreasRepo: one shared instance built from the unqualified Database
            // definition.
            val confRepoQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val confRepoKind: Kind = Kind.Singleton
            val confRepoList: List<KClass<*>> = emptyList()
            val confRepoDefinition: BeanDefinition<ConfRepo> = BeanDefinition(confRepoQualifier, ConfRepo::class, null, confRepoFunction, confRepoKind, confRepoList)
            val confRepoFactory: SingleInstanceFactory<ConfRepo> = SingleInstanceFactory(confRepoDefinition)
            module.indexPrimaryType(confRepoFactory)
            if (module._createdAtStart) module.prepareForCreationAtStart(confRepoFactory)
            // ElementsRepo
            val elementsRepoFunction: Function2<Scope, ParametersHolder, ElementsRepo> = { scope, params -> elements.ElementsRepo(scope.get(Context::class,null,null),scope.get(Database::class,null,null)) }
            // The first repo with two dependencies, a Context and the Database, fetched in
            // constructor order. Both must resolve, or Koin throws on the first get of
            // ElementsRepo.
            val elementsRepoQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val elementsRepoKind: Kind = Kind.Singleton
            val elementsRepoList: List<KClass<*>> = emptyList()
            val elementsRepoDefinition: BeanDefinition<ElementsRepo> = BeanDefinition(elementsRepoQualifier, ElementsRepo::class, null, elementsRepoFunction, elementsRepoKind, elementsRepoList)
            val elementsRepoFactory: SingleInstanceFactory<ElementsRepo> = SingleInstanceFactory(elementsRepoDefinition)
            module.indexPrimaryType(elementsRepoFactory)
            if (module._createdAtStart) module.prepareForCreationAtStart(elementsRepoFactory)
            // EventsRepo
            val eventsRepoFunction: Function2<Scope, ParametersHolder, EventsRepo> = { scope, params -> events.EventsRepo(scope.get(Database::class,null,null)) }
            // One shared EventsRepo over the Database, later handed to both Sync and EventsModel.
            val eventsRepoQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val eventsRepoKind: Kind = Kind.Singleton
            val eventsRepoList: List<KClass<*>> = emptyList()
            val eventsRepoDefinition: BeanDefinition<EventsRepo> = BeanDefinition(eventsRepoQualifier, EventsRepo::class, null, eventsRepoFunction, eventsRepoKind, eventsRepoList)
            val eventsRepoFactory: SingleInstanceFactory<EventsRepo> = SingleInstanceFactory(eventsRepoDefinition)
            module.indexPrimaryType(eventsRepoFactory)
            if (module._createdAtStart) module.prepareForCreationAtStart(eventsRepoFactory)
            // UserLocationRepository
            val userLocationRepositoryFunction: Function2<Scope, ParametersHolder, UserLocationRepository> = { scope, params -> location.UserLocationRepository(scope.get(Context::class,null,null)) }
            // Depends only on Context and not on Database, so creating it does not open the
            // database.
            val userLocationRepositoryQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val userLocationRepositoryKind: Kind = Kind.Singleton
            val userLocationRepositoryList: List<KClass<*>> = emptyList()
            val userLocationRepositoryDefinition: BeanDefinition<UserLocationRepository> = BeanDefinition(userLocationRepositoryQualifier, UserLocationRepository::class, null, userLocationRepositoryFunction, userLocationRepositoryKind, userLocationRepositoryList)
            val userLocationRepositoryFactory: SingleInstanceFactory<UserLocationRepository> = SingleInstanceFactory(userLocationRepositoryDefinition)
            module.indexPrimaryType(userLocationRepositoryFactory)
            if (module._createdAtStart) module.prepareForCreationAtStart(userLocationRepositoryFactory)
            // ReportsRepo
            val reportsRepoFunction: Function2<Scope, ParametersHolder, ReportsRepo> = { scope, params -> reports.ReportsRepo(scope.get(Database::class,null,null)) }
            // Built from the Database alone; its only consumer in this module is Sync.
            val reportsRepoQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val reportsRepoKind: Kind = Kind.Singleton
            val reportsRepoList: List<KClass<*>> = emptyList()
            val reportsRepoDefinition: BeanDefinition<ReportsRepo> = BeanDefinition(reportsRepoQualifier, ReportsRepo::class, null, reportsRepoFunction, reportsRepoKind, reportsRepoList)
            val reportsRepoFactory: SingleInstanceFactory<ReportsRepo> = SingleInstanceFactory(reportsRepoDefinition)
            module.indexPrimaryType(reportsRepoFactory)
            if (module._createdAtStart) module.prepareForCreationAtStart(reportsRepoFactory)
            // Sync
            val syncFunction: Function2<Scope, ParametersHolder, Sync> = { scope, params -> sync.Sync(scope.get(AreasRepo::class,null,null),scope.get(ConfRepo::class,null,null),scope.get(ElementsRepo::class,null,null),scope.get(ReportsRepo::class,null,null),scope.get(UsersRepo::class,null,null),scope.get(EventsRepo::class,null,null)) }
            // Sync pulls six singletons in this order: AreasRepo, ConfRepo, ElementsRepo,
            // ReportsRepo, UsersRepo, EventsRepo. The first resolution of Sync builds whichever of
            // these are not yet created, and through them the Database and Context. Because all of
            // them are singletons, Sync holds the very same repo instances that the models
            // receive.
            val syncQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val syncKind: Kind = Kind.Singleton
            val syncList: List<KClass<*>> = emptyList()
            val syncDefinition: BeanDefinition<Sync> = BeanDefinition(syncQualifier, Sync::class, null, syncFunction, syncKind, syncList)
            val syncFactory: SingleInstanceFactory<Sync> = SingleInstanceFactory(syncDefinition)
            module.indexPrimaryType(syncFactory)
            // With createdAtStart set, eagerly building Sync also builds its whole chain of six
            // repos at startup.
            if (module._createdAtStart) module.prepareForCreationAtStart(syncFactory)
            // UsersRepo
            val usersRepoFunction: Function2<Scope, ParametersHolder, UsersRepo> = { scope, params -> users.UsersRepo(scope.get(Database::class,null,null)) }
            // Indexed after Sync, yet Sync still finds it, because resolution happens only when a
            // lambda runs.
            val usersRepoQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val usersRepoKind: Kind = Kind.Singleton
            val usersRepoList: List<KClass<*>> = emptyList()
            val usersRepoDefinition: BeanDefinition<UsersRepo> = BeanDefinition(usersRepoQualifier, UsersRepo::class, null, usersRepoFunction, usersRepoKind, usersRepoList)
            val usersRepoFactory: SingleInstanceFactory<UsersRepo> = SingleInstanceFactory(usersRepoDefinition)
            module.indexPrimaryType(usersRepoFactory)
            if (module._createdAtStart) module.prepareForCreationAtStart(usersRepoFactory)
            // AreaResultModel
            val areaResultModelFunction: Function2<Scope, ParametersHolder, AreaResultModel> = { scope, params -> areas.AreaResultModel() }
            // This lambda has no dependencies. Factory kind paired with FactoryInstanceFactory
            // means every get builds a new AreaResultModel, so state held in one instance is not
            // seen by another.
            val areaResultModelQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val areaResultModelKind: Kind = Kind.Factory
            val areaResultModelList: List<KClass<*>> = emptyList()
            val areaResultModelDefinition: BeanDefinition<AreaResultModel> = BeanDefinition(areaResultModelQualifier, AreaResultModel::class, null, areaResultModelFunction, areaResultModelKind, areaResultModelList)
            val areaResultModelFactory: FactoryInstanceFactory<AreaResultModel> = FactoryInstanceFactory(areaResultModelDefinition)
            // Factories are only indexed; createdAtStart is never consulted for them.
            module.indexPrimaryType(areaResultModelFactory)
            // AreasModel
            val areasModelFunction: Function2<Scope, ParametersHolder, AreasModel> = { scope, params -> areas.AreasModel(scope.get(AreasRepo::class,null,null),scope.get(Application::class,null,null)) }
            // Receives the shared AreasRepo and the Application, in that order, each time a new
            // AreasModel is built.
            val areasModelQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val areasModelKind: Kind = Kind.Factory
            val areasModelList: List<KClass<*>> = emptyList()
            val areasModelDefinition: BeanDefinition<AreasModel> = BeanDefinition(areasModelQualifier, AreasModel::class, null, areasModelFunction, areasModelKind, areasModelList)
            val areasModelFactory: FactoryInstanceFactory<AreasModel> = FactoryInstanceFactory(areasModelDefinition)
            module.indexPrimaryType(areasModelFactory)
            // Adds AndroidViewModel as a secondary type of this factory, so a lookup by
            // AndroidViewModel can also reach AreasModel. EventsModel and UsersModel receive the
            // same binding below.
            Pair(module, areasModelFactory).bind(AndroidViewModel::class)
            // EventsModel
            val eventsModelFunction: Function2<Scope, ParametersHolder, EventsModel> = { scope, params -> events.EventsModel(scope.get(EventsRepo::class,null,null),scope.get(ElementsRepo::class,null,null),scope.get(Application::class,null,null)) }
            // Two shared repos plus the Application, so several EventsModel instances read through
            // the same EventsRepo and ElementsRepo.
            val eventsModelQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val eventsModelKind: Kind = Kind.Factory
            val eventsModelList: List<KClass<*>> = emptyList()
            val eventsModelDefinition: BeanDefinition<EventsModel> = BeanDefinition(eventsModelQualifier, EventsModel::class, null, eventsModelFunction, eventsModelKind, eventsModelList)
            val eventsModelFactory: FactoryInstanceFactory<EventsModel> = FactoryInstanceFactory(eventsModelDefinition)
            module.indexPrimaryType(eventsModelFactory)
            // Same AndroidViewModel secondary binding as AreasModel.
            Pair(module, eventsModelFactory).bind(AndroidViewModel::class)
            // MapModel
            val mapModelFunction: Function2<Scope, ParametersHolder, MapModel> = { scope, params -> map.MapModel(scope.get(ConfRepo::class,null,null),scope.get(UserLocationRepository::class,null,null),scope.get(Sync::class,null,null),scope.get(Database::class,null,null),scope.get(ElementsRepo::class,null,null)) }
            // Draws on five definitions, including Sync and, directly, the Database. The first
            // MapModel created therefore triggers the full singleton chain: Sync's six repos plus
            // UserLocationRepository. Every later MapModel reuses those instances.
            val mapModelQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val mapModelKind: Kind = Kind.Factory
            val mapModelList: List<KClass<*>> = emptyList()
            val mapModelDefinition: BeanDefinition<MapModel> = BeanDefinition(mapModelQualifier, MapModel::class, null, mapModelFunction, mapModelKind, mapModelList)
            val mapModelFactory: FactoryInstanceFactory<MapModel> = FactoryInstanceFactory(mapModelDefinition)
            // Indexed only under MapModel itself, with no secondary binding.
            module.indexPrimaryType(mapModelFactory)
            // SearchModel
            val searchModelFunction: Function2<Scope, ParametersHolder, SearchModel> = { scope, params -> search.SearchModel(scope.get(Application::class,null,null),scope.get(Database::class,null,null)) }
            // Takes the Application first and the Database second, matching the constructor's
            // parameter order.
            val searchModelQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val searchModelKind: Kind = Kind.Factory
            val searchModelList: List<KClass<*>> = emptyList()
            val searchModelDefinition: BeanDefinition<SearchModel> = BeanDefinition(searchModelQualifier, SearchModel::class, null, searchModelFunction, searchModelKind, searchModelList)
            val searchModelFactory: FactoryInstanceFactory<SearchModel> = FactoryInstanceFactory(searchModelDefinition)
            module.indexPrimaryType(searchModelFactory)
            // SearchResultModel
            val searchResultModelFunction: Function2<Scope, ParametersHolder, SearchResultModel> = { scope, params -> search.SearchResultModel() }
            // Like AreaResultModel, this lambda has no dependencies, and each request yields a
            // fresh instance.
            val searchResultModelQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val searchResultModelKind: Kind = Kind.Factory
            val searchResultModelList: List<KClass<*>> = emptyList()
            val searchResultModelDefinition: BeanDefinition<SearchResultModel> = BeanDefinition(searchResultModelQualifier, SearchResultModel::class, null, searchResultModelFunction, searchResultModelKind, searchResultModelList)
            val searchResultModelFactory: FactoryInstanceFactory<SearchResultModel> = FactoryInstanceFactory(searchResultModelDefinition)
            // Reachable only by its own class.
            module.indexPrimaryType(searchResultModelFactory)
            // UsersModel
            val usersModelFunction: Function2<Scope, ParametersHolder, UsersModel> = { scope, params -> users.UsersModel(scope.get(Application::class,null,null),scope.get(UsersRepo::class,null,null)) }
            // Argument order here is Application then UsersRepo, the reverse of AreasModel's
            // layout. Each lambda follows its own constructor's parameter order, so reordering
            // these calls would pass values to the wrong parameters.
            val usersModelQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
            val usersModelKind: Kind = Kind.Factory
            val usersModelList: List<KClass<*>> = emptyList()
            val usersModelDefinition: BeanDefinition<UsersModel> = BeanDefinition(usersModelQualifier, UsersModel::class, null, usersModelFunction, usersModelKind, usersModelList)
            val usersModelFactory: FactoryInstanceFactory<UsersModel> = FactoryInstanceFactory(usersModelDefinition)
            module.indexPrimaryType(usersModelFactory)
            // The last step of the method; after it returns, all fifteen types are indexed in the
            // module.
            Pair(module, usersModelFactory).bind(AndroidViewModel::class)
  }
}
