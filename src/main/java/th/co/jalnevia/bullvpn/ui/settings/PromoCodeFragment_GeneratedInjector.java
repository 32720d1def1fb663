package th.co.jalnevia.bullvpn.ui.settings;

/**
 * Implemented by the component to fill the injected fields of a PromoCodeFragment.
 */
public interface PromoCodeFragment_GeneratedInjector {
  void injectPromoCodeFragment(PromoCodeFragment promoCodeFragment);
}
