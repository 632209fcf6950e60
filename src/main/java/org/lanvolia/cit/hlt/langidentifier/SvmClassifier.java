package org.lanvolia.cit.hlt.langidentifier;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libsvm.svm;
import libsvm.svm_model;
import libsvm.svm_node;
import libsvm.svm_parameter;
import libsvm.svm_problem;

/**
 * SvmClassifier. A simple SVM-based classifier using LIBSVM Library.
 * 
 */
class SvmClassifier extends AbstractFeatureBasedClassifier implements Classifier {

	/**
	 * the svm model.
	 */
	private svm_model[] myModel;

	/**
	 * Constructor.
	 */
	SvmClassifier() {
		super();
		myModel = new svm_model[1];
	}

	/**
	 * Set the training data for this classifier.
	 * 
	 * @throws IOException
	 */
	public void train() throws IOException {
	    svm_problem problem;
	   
	    Map<svm_node[], Language> data = new HashMap<svm_node[], Language>();
		for (Language l: Language.values()) {
			// Each language reads "<name>Training.txt" from the working directory.
			List<String> text = LanguageIdentifierUtils.getLines(l.name() + "Training.txt");
			List<svm_node[]> lData = createTrainingData(text);
			for (svm_node[] vector: lData) {
				data.put(vector, l);
			}			
		}
	    problem = createProblem(data);
	    myModel = trainModel(problem);
	}

	/**
	 * Predicts the label of the given code snippet.
	 * 
	 * @param inputLine
	 *            The code snippet.
	 * @return The language id of the given code snippet.
	 */
	public String predict(String inputLine) {
	    svm_node[] vector = getVector(inputLine);
		// The SVM label is the language ordinal, so the prediction maps back through valueOf. An
		// unknown label would make this throw NullPointerException.
		return Language.valueOf((int) svm.svm_predict(myModel[0], vector)).name();
	}

	/**
	 * Creates the problem for LIBSVM.
	 * 
	 * @param data
	 *            the training data.
	 * @return the problem to pass to LIBSVM.
	 */
	private static svm_problem createProblem(Map<svm_node[], Language> data) {
		svm_problem problem = new svm_problem();
		problem.l = data.size();
		problem.x = new svm_node[problem.l][];
		problem.y = new double[problem.l];

		int i = 0;
		for (svm_node[] vector : data.keySet()) {
			problem.x[i] = vector;
			// The ordinal is used as the class label so that predict can map labels back to
			// languages.
			problem.y[i] = data.get(vector).ordinal();
			i++;
		}
		return problem;
	}

	/**
	 * Trains a model for the given problem.
	 * 
	 * @param problem
	 *            the problem of which we want to find a model.
	 * @return the svm model.
	 */
	private static svm_model[] trainModel(svm_problem problem) {
		String error;
		svm_model[] model = new svm_model[1];
	    svm_parameter param;

	    param = createSvmParameter();
	    param.svm_type = svm_parameter.C_SVC;
	    // A parameter error is only printed, and training still proceeds.
	    error = svm.svm_check_parameter(problem, param);
		if (error != null)
			System.out.println(error);
		model[0] = svm.svm_train(problem, param);
		return model;
	}

	/**
	 * Creates the parameter for SVM Learning.
	 * 
	 * @return a SVM parameter.
	 */
	private static svm_parameter createSvmParameter() {
		svm_parameter param;
		
	    param = new svm_parameter();		
	    param.svm_type = svm_parameter.C_SVC;
	    param.kernel_type = svm_parameter.LINEAR;
	    param.degree = 3;
	    // gamma does not matter for a linear kernel.
	    param.gamma = 0;
	    param.coef0 = 0;
	    param.nu = 0.5;
	    param.cache_size = 500;
	    param.C = 1;
	    param.eps = 1e-2;
	    param.p = 0.1;
	    param.shrinking = 1;
	    param.probability = 0;
	    param.nr_weight = 0;
		return param;
	}
}
