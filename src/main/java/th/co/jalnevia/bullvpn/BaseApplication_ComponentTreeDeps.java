/*
 * Declares an empty final class with no fields, methods or state.
 */
package th.co.jalnevia.bullvpn;

public final class BaseApplication_ComponentTreeDeps {
}
