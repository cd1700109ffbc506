/*
 * Empty interface in the braterel package that declares no methods.
 */
package braterel;

public interface BrateRelIfGetProcList {

}
