package ultra.devs.placar.br;

/** Stand-in for the dbutils library module; the app only declares fields of this type. */
public class dbutils {
}
