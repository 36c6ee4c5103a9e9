(ns pelrivel.core)

(defn -main
  "Prints the command-line arguments on one line, separated by spaces."
  [& args]
  (apply println args))
