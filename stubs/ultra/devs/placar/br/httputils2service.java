package ultra.devs.placar.br;

/** Stand-in for the httputils2service library module; the app only declares fields of this type. */
public class httputils2service {
}
