/*
 * Builds dependency, controller and association objects by passing each argument straight to that
 * type's constructor. It also reads back the removed-controller and removed-association lists from
 * existing objects. Every method is static and the class keeps no state, so calls may come in any
 * order.
 */
package com.prilaro.sdk.metadata.dependency;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.EnumValId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.Date;
import java.util.List;

public class DependencyHelper {
  /**
   * Create a new dependency.
   */
  public static Dependency constructDependency(
    DependencyId dependencyId,
    ContentTypeId contentTypeId,
    PropertyTypeId propertyTypeId,
    int behavior,
    int logicalOperator,
    boolean isDisabled,
    boolean isSuppliedByVendor,
    boolean isDimension,
    Date lastModifiedDate,
    List controllers) {
    
    // Arguments reach the Dependency constructor in the order received; controllers is a raw List,
    // so the type of its elements is not checked here.
    return new Dependency(dependencyId, contentTypeId, propertyTypeId,
      behavior, logicalOperator, isDisabled,
      isSuppliedByVendor, isDimension, lastModifiedDate, controllers);
  }
  
  /**
   * Create a new controller.
   */
  public static Controller constructController(
      ControllerId controllerId,
      DependencyId dependencyId,
      ContentTypeId contentTypeId,
      PropertyTypeId propertyTypeId,
      Date lastModifiedDate,
      List associations) {
    
    return new Controller(controllerId, dependencyId, contentTypeId,
      propertyTypeId, lastModifiedDate, associations);
  }
  
  /**
   * Create a new association.
   */
  public static DependencyAssociation constructAssociation(
      DependencyAssociationId associationId,
      ControllerId controllerId,
      EnumValId dependentValId,
      EnumValId controllerValId,
      String controllerValue,
      Date lastModifiedDate) {
    
    return new DependencyAssociation(associationId, controllerId,
      dependentValId, controllerValId, controllerValue, lastModifiedDate);
  }
  
  /**
   * Get the removed associations.
   * @param controller the controller.
   */
  public static List getRemovedAssociations(Controller controller) {
    // Delegates to the controller, so a null controller throws NullPointerException.
    return controller.getRemovedAssociations();
  }
  
  /**
   * Get the removed controllers.
   * @param dependency the dependency.
   */
  public static List getRemovedControllers(Dependency dependency) {
    // Delegates to the dependency, so a null dependency throws NullPointerException.
    return dependency.getRemovedControllers();
  }
}
