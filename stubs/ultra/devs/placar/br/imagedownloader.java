package ultra.devs.placar.br;

/** Stand-in for the imagedownloader library module; the app only declares fields of this type. */
public class imagedownloader {
}
